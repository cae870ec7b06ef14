<html>
<head><title>Editar usuário</title></head>
<body>
<h1>Editar usuário</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<html:form action="/editarUsuario">
	<html:hidden property="idUsuario"/>
	Nome: <html:text property="usuario"/><br>
	Login: <html:text property="login"/><br>
	Senha: <html:password property="senha" redisplay="false"/><br>
	Grupo: <html:text property="grupoUsuario"/><br>
	<html:submit value="Gravar"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
