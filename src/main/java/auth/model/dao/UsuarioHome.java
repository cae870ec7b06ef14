/*
 * Reads and writes the Usuario bean through Hibernate. Each method takes the current session from
 * HibernateUtil and closes it in a finally block, whether the call succeeds or fails. Only delete
 * and saveOrUpdate begin and commit a transaction here. Failures are logged and rethrown
 * unchanged. Because the session is closed before returning, the instances handed back are no
 * longer attached to it.
 */
package auth.model.dao;

import auth.model.bean.Usuario;

import base.util.HibernateUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Transaction;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;

public class UsuarioHome {

	private static final Log log = LogFactory.getLog(UsuarioHome.class);

	public void persist(Usuario transientInstance) {
		log.debug("persisting Usuario instance");
		try {
			HibernateUtil.currentSession().persist(transientInstance);
			log.debug("persist successful");
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public void attachDirty(Usuario instance) {
		log.debug("attaching dirty Usuario instance");
		try {
			HibernateUtil.currentSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public void attachClean(Usuario instance) {
		log.debug("attaching clean Usuario instance");
		try {
			// LockMode.NONE reattaches the instance to the session without a version check or a
			// database lock.
			HibernateUtil.currentSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public void delete(Usuario persistentInstance) throws ConstraintViolationException {
		log.debug("deleting Usuario instance");
		// The transaction comes from the same current session that the delete then uses, so the
		// commit covers that delete.
		Transaction trans = HibernateUtil.currentSession().beginTransaction();
		try {
			HibernateUtil.currentSession().delete(persistentInstance);
			trans.commit();
			log.debug("delete successful");
		} catch (ConstraintViolationException exe) {
			// A ConstraintViolationException, such as other rows still referencing this user,
			// rolls the transaction back before it is rethrown.
			trans.rollback();
			log.error("delete failed", exe);
			throw exe;
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public Usuario merge(Usuario detachedInstance) {
		log.debug("merging Usuario instance");
		try {
			// merge copies the detached state onto a persistent instance and returns that
			// instance, so callers should use the result rather than the argument.
			Usuario result = (Usuario) HibernateUtil.currentSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public Usuario findById(Integer id) {
		log.debug("getting Usuario instance with id: " + id);
		try {
			// get by entity name returns null when no row has that id, and that null is returned
			// as is.
			Usuario instance = (Usuario) HibernateUtil.currentSession().get("auth.model.bean.Usuario", id);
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

	public List findByExample(Usuario instance) {
		log.debug("finding Usuario instance by example");
		try {
			// Example.create leaves out null properties and the identifier, so only the non-null
			// plain fields of instance restrict the match.
			List results = HibernateUtil.currentSession().createCriteria("auth.model.bean.Usuario").add(Example.create(instance))
					.list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public Usuario findByLogin(String login) {
		log.debug("getting Usuario instance with login: " + login);
		try {
			Criteria criterio = HibernateUtil.currentSession().createCriteria("auth.model.bean.Usuario");
			// The login must match exactly. When several rows share it, the first row the query
			// returns is used; when none match, null is returned.
			criterio.add(Restrictions.eq("login", login));
			List results = criterio.list();
			if (results == null || results.size() == 0) {
				return null;
			} else {
				return (Usuario) results.get(0);
			}
		} catch (RuntimeException re) {
			log.error("find by login failed", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	public void saveOrUpdate(Usuario instance) {
		log.debug("Inserindo/atualizando usuário.");
		Transaction trans = null;
		try {
			trans = HibernateUtil.currentSession().beginTransaction();
			// Hibernate inserts a transient instance and updates one that already has an
			// identifier, and the commit is what writes the change.
			HibernateUtil.currentSession().saveOrUpdate(instance);
			trans.commit();
			log.debug("Sucesso ao inserir/alterar usuário.");
		} catch (RuntimeException re) {
			trans.rollback();
			log.error("Erro ao inserir/alterar usuário.", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	

	
	public List findUsuario(String usuario, String login, String grupo) {
		log.debug("Buscando os usuários - nome: " + usuario + "; login:" + login + "; Grupo: "
				+ grupo);
		try {
			Criteria criteria = HibernateUtil.currentSession().createCriteria(Usuario.class);
			
			// Null or empty filters are skipped, so findUsuario(null, null, null) returns every
			// user. The text filters are case-insensitive substring matches: usuario "an" matches
			// both "Ana" and "Joana".
			if (usuario != null && !usuario.equals("")) {
				criteria.add(Restrictions.like("usuario", '%' + usuario + '%').ignoreCase());
			}
			if (login != null && !login.equals("")) {
				criteria.add(Restrictions.like("login", '%' + login + '%').ignoreCase());
			}
			if (grupo != null && !grupo.equals("")) {
				// Joins to the associated group and filters on the group's name, not its id.
				Criteria criterioGrupo = criteria.createCriteria("grupoUsuario");
				criterioGrupo.add(Restrictions.like("grupoUsuario", '%' + grupo + '%').ignoreCase());
			}
			
			log.debug("Criterio: " + criteria.toString());
			List results = criteria.list();
			
			// Sorts in memory by the usuario property with the default-locale Collator, so order
			// follows language rules rather than raw character codes.
			Collections.sort(results, new BeanComparator("usuario", Collator.getInstance()));
			
			log.debug("A busca por usuários retornou: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("A busca por usuários falhou", re);
			throw re;
		} finally {
			HibernateUtil.closeSession();
		}
	}
	
	public List findAll() {
		log.debug("Buscando todos os usuários.");
		try {
			// No restriction and no sort, so rows come in whatever order the database returns
			// them.
			Criteria criteria = HibernateUtil.currentSession().createCriteria(Usuario.class);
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
