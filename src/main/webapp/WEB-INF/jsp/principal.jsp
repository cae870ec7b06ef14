<html>
<head><title>Página principal</title></head>
<body>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<h1>Bem-vindo, <bean:write name="auth.business.UsuarioVO" property="usuario" scope="session"/></h1>
<ul>
	<li><html:link page="/initConsultarUsuario.do">Consultar usuários</html:link></li>
	<li><html:link page="/initIncluirUsuario.do">Incluir usuário</html:link></li>
	<li><html:link page="/initEditarSenhaUsuario.do">Alterar minha senha</html:link></li>
	<li><html:link page="/logout.do">Sair</html:link></li>
</ul>
</body>
</html>
