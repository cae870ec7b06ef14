<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<html:form action="/login" focus="usuarioLogin">
	Login: <html:text property="usuarioLogin"/><br>
	Senha: <html:password property="senhaLogin" redisplay="false"/><br>
	<html:submit value="Entrar"/>
</html:form>
</body>
</html>
