/*
 * Reads user groups through Hibernate: by id, by exact name, or all of them. Each method takes the
 * thread's session from HibernateUtil and closes it in finally. Results therefore come back
 * detached, and any session the caller already had open on this thread is closed too. Failures are
 * logged and rethrown unchanged.
 */
package auth.model.dao;

import auth.model.bean.GrupoUsuario;

import base.util.HibernateUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class GrupoUsuarioHome {

	private static final Log log = LogFactory.getLog(GrupoUsuarioHome.class);

	public GrupoUsuario findById(Integer id) {
		log.debug("getting GrupoUsuario instance with id: " + id);
		try {
			// Session.get returns null when no row has this id, and that null is passed on to the
			// caller.
			GrupoUsuario instance = (GrupoUsuario) HibernateUtil.currentSession().get("auth.model.bean.GrupoUsuario", id);
			if (instance == null) {
				log.debug("get successful, no instance found");
			} else {
				log.debug("get successful, instance found");
			}
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public List findByNome(String nome) {
		log.debug("Buscando o grupo de usuário: " + nome);
		try {
			Criteria criterio = HibernateUtil.currentSession().createCriteria(GrupoUsuario.class);
			// Exact equality on the grupoUsuario property; no match gives an empty list.
			criterio.add(Restrictions.eq("grupoUsuario", nome));
			return criterio.list();
		} catch (RuntimeException re) {
			log.error("A busca pelo grupo de usuário falhou", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public List getAll() {
		log.debug("Buscando todos os grupos de usuário.");
		try {
			Criteria criteria = HibernateUtil.currentSession().createCriteria(GrupoUsuario.class);
			List results = criteria.list();
			log.debug("A busca retornou: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("A busca falhou", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

}
