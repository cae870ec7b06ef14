<html>
<head><title>Excluir usuários</title></head>
<body>
<h1>Confirma a exclusão destes usuários?</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<ul>
<logic:iterate id="item" name="consultarUsuarioForm" property="resultado">
	<logic:equal name="item" property="selecionado" value="true">
	<li><bean:write name="item" property="usuario"/> (<bean:write name="item" property="login"/>)</li>
	</logic:equal>
</logic:iterate>
</ul>
<html:form action="/excluirUsuario">
	<html:submit value="Confirmar"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
