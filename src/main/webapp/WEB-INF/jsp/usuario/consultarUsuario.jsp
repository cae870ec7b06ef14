<html>
<head><title>Consultar usuários</title></head>
<body>
<h1>Consultar usuários</h1>
<%@ include file="/WEB-INF/jsp/cabecalho.jspf" %>
<html:form action="/consultarUsuario">
	Nome: <html:text property="usuario"/>
	Login: <html:text property="login"/>
	Grupo: <html:select property="grupoUsuario">
		<html:option value="">Todos</html:option>
		<html:optionsCollection property="gruposUsuario" value="grupoUsuario" label="grupoUsuario"/>
	</html:select>
	<html:submit value="Consultar"/>
</html:form>
<p><html:link page="/initIncluirUsuario.do">Incluir usuário</html:link> | <html:link page="/login.do">Página principal</html:link></p>
<logic:notEmpty name="consultarUsuarioForm" property="resultado">
<html:form action="/initExcluirUsuario">
	<input type="hidden" name="paginaAnterior" value="${consultarUsuarioForm.paginaAtual}">
	<table border="1">
		<tr><th></th><th>Nome</th><th>Login</th><th>Grupo</th><th></th></tr>
		<logic:iterate id="item" name="consultarUsuarioForm" property="resultado" indexId="i"
				offset="${consultarUsuarioForm.paginaAtual * consultarUsuarioForm.qtdePagina}" length="${consultarUsuarioForm.qtdePagina}">
		<tr>
			<td><input type="checkbox" name="bean[${i}].selecionado" ${item.selecionado ? 'checked' : ''}></td>
			<td><bean:write name="item" property="usuario"/></td>
			<td><bean:write name="item" property="login"/></td>
			<td><bean:write name="item" property="grupoUsuario.grupoUsuario"/></td>
			<td>
				<html:link page="/initEditarUsuario.do" paramId="id" paramName="item" paramProperty="idUsuario">Editar</html:link>
				<html:link page="/initVisualizarUsuario.do" paramId="id" paramName="item" paramProperty="idUsuario">Visualizar</html:link>
			</td>
		</tr>
		</logic:iterate>
	</table>
	<p>Páginas:
	<% auth.web.bean.usuario.ConsultarUsuarioForm consulta = (auth.web.bean.usuario.ConsultarUsuarioForm) session.getAttribute("consultarUsuarioForm");
	for (int pagina = 0; pagina * consulta.getQtdePagina() < consulta.getResultado().size(); pagina++) { %>
		<button type="submit" formaction="paginarUsuario.do" name="paginaAtual" value="<%= pagina %>"><%= pagina + 1 %></button>
	<% } %>
	</p>
	<html:submit value="Excluir selecionados"/>
</html:form>
</logic:notEmpty>
</body>
</html>
