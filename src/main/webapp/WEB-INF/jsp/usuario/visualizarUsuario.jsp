<html>
<head><title>Visualizar usuário</title></head>
<body>
<h1>Visualizar usuário</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<p>Nome: <bean:write name="manterUsuarioForm" property="usuario"/></p>
<p>Login: <bean:write name="manterUsuarioForm" property="login"/></p>
<p>Grupo: <bean:write name="manterUsuarioForm" property="grupoUsuario"/></p>
<html:form action="/visualizarUsuario">
	<html:link page="/initEditarUsuario.do" paramId="id" paramName="manterUsuarioForm" paramProperty="idUsuario">Editar</html:link>
	<html:cancel value="Voltar"/>
</html:form>
</body>
</html>
