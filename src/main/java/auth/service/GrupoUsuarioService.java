/*
 * Looks up user groups through GrupoUsuarioHome and copies the found bean into a GrupoUsuarioVO,
 * so callers receive VOs rather than persistent beans.
 */
package auth.service;

import auth.business.GrupoUsuarioBusiness;
import auth.business.GrupoUsuarioVO;
import auth.model.bean.GrupoUsuario;
import auth.model.dao.GrupoUsuarioHome;

import java.util.Collection;
import java.util.List;

public class GrupoUsuarioService {

	public static GrupoUsuarioVO obtemGrupoPorNome(String nomeGrupo) {

		GrupoUsuario grupo = new GrupoUsuario();
		try {

			List resultados = (new GrupoUsuarioHome()).findByNome(nomeGrupo);
			// Only the first match is used when several groups share the name; no match returns
			// null rather than an empty VO, and lookup failures are rethrown as
			// IllegalStateException.
			if (resultados.size() > 0) {
				grupo = (GrupoUsuario) resultados.get(0);
			} else {
				return null;
			}

		} catch (Exception erro) {
			throw new IllegalStateException("Erro ao buscar o grupo de usuario " + nomeGrupo, erro);
		}

		GrupoUsuarioVO grupoVO = new GrupoUsuarioVO();
		grupoVO.loadFrom(grupo);

		return grupoVO;

	}
	public static GrupoUsuarioVO obtemPorId(String id) {
		GrupoUsuarioVO retorno = new GrupoUsuarioVO();
		retorno.loadFrom(new GrupoUsuarioHome().findById(new Integer(id)));
		return retorno;
	}
	public static Collection getTodosGruposUsuario(){
		return GrupoUsuarioBusiness.toListaGrupoUsuarioVO(new GrupoUsuarioHome().getAll());
	}

}
