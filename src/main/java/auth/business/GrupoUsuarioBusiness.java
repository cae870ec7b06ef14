/*
 * Converts GrupoUsuario beans into GrupoUsuarioVO objects, singly or a whole collection, by
 * creating an empty VO and filling it with loadFrom.
 */
package auth.business;

import auth.model.bean.GrupoUsuario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Classe responsável por converter beans do tipo {@link GrupoUsuario} em  
 * {@link GrupoUsuarioVO}.
 */
public class GrupoUsuarioBusiness {
	
	
	/**
	 * Keeps the collection's iteration order and returns an empty list for an empty collection;
	 * each element must be a GrupoUsuario, or the cast throws ClassCastException.
	 */
	public static List toListaGrupoUsuarioVO(Collection grupos) {
		List gruposVO = new ArrayList();
		GrupoUsuario grupo;
		GrupoUsuarioVO grupoVO;
		for(Iterator iterator = grupos.iterator(); iterator.hasNext();) {
			grupo = (GrupoUsuario) iterator.next();
			grupoVO = toGrupoUsuarioVO(grupo);
			gruposVO.add(grupoVO);
		}
		return gruposVO;
	}
	
	public static GrupoUsuarioVO toGrupoUsuarioVO(GrupoUsuario grupo) {
		GrupoUsuarioVO grupoVO = new GrupoUsuarioVO();
		grupoVO.loadFrom(grupo);
		return grupoVO;
	}

}
