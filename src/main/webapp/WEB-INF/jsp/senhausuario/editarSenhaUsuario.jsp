<html>
<head><title>Alterar senha</title></head>
<body>
<h1>Alterar senha</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<p>Nome: <bean:write name="editarSenhaUsuarioForm" property="usuario"/></p>
<p>Login: <bean:write name="editarSenhaUsuarioForm" property="login"/></p>
<p>Grupo: <bean:write name="editarSenhaUsuarioForm" property="grupoUsuario"/></p>
<html:form action="/editarSenhaUsuario">
	<html:hidden property="usuario"/>
	Nova senha: <html:password property="senha" redisplay="false"/><br>
	Confirmação: <html:password property="confirmacaoSenha" redisplay="false"/><br>
	<html:submit value="Gravar"/>
</html:form>
</body>
</html>
