<html>
<head><title>Erro</title></head>
<body>
<h1>Erro</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<p><html:link page="/login.do">Página principal</html:link></p>
</body>
</html>
