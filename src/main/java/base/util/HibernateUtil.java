/*
 * Keeps one SessionFactory for the process and one open Session per thread.
 * initializeDefaultConfig() must run first; after that, currentSession() opens or reuses the
 * thread's session until closeSession() drops it.
 */
package base.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Mantem a SessionFactory do sistema e a sessao aberta de cada thread.
 */
public class HibernateUtil {

	private static final Log log = LogFactory.getLog(HibernateUtil.class);

	private static SessionFactory sessionFactory;

	private static final ThreadLocal sessao = new ThreadLocal();

	/**
	 * Cria a SessionFactory, uma unica vez, a partir do arquivo de configuracao 
	 * informado ou, se nulo, do padrao (hibernate.cfg.xml).
	 */
	public static synchronized void initializeDefaultConfig(String arquivoConfiguracao) {
		// Later calls keep the first factory, whatever file they name.
		if (sessionFactory != null)
			return;
		log.debug("Criando a SessionFactory.");
		Configuration configuracao = new Configuration();
		if (arquivoConfiguracao == null)
			configuracao.configure();
		else
			configuracao.configure(arquivoConfiguracao);
		sessionFactory = configuracao.buildSessionFactory();
	}

	/**
	 * Retorna a sessao aberta da thread atual, abrindo uma se necessario.
	 */
	public static Session currentSession() {
		Session session = (Session) sessao.get();
		if (session == null) {
			// Throws NullPointerException if initializeDefaultConfig() has not run yet.
			session = sessionFactory.openSession();
			sessao.set(session);
		}
		return session;
	}

	public static void closeSession() {
		Session session = (Session) sessao.get();
		// Cleared before close, so even if close fails, the next currentSession() opens a fresh
		// session.
		sessao.set(null);
		if (session != null)
			session.close();
	}

}
