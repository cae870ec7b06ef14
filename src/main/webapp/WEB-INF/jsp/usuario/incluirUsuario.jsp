<html>
<head><title>Incluir usuário</title></head>
<body>
<h1>Incluir usuário</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<html:form action="/incluirUsuario">
	Nome: <html:text property="usuario"/><br>
	Login: <html:text property="login"/><br>
	Senha: <html:password property="senha" redisplay="false"/><br>
	Grupo: <html:select property="grupoUsuario">
		<html:optionsCollection property="gruposUsuario" value="idGrupoUsuario" label="grupoUsuario"/>
	</html:select><br>
	<html:submit value="Incluir"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
