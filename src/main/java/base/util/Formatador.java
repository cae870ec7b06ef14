/*
 * Formats dates as dd/MM/yyyy and amounts with dot grouping and comma decimals; for example,
 * 1234567.5 becomes 1.234.567,50.
 */
package base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formata datas e valores para exibicao.
 */
public class Formatador {

	public static String formatar(Date data) {
		// A new formatter on each call means calls from different threads share no formatter
		// state.
		return new SimpleDateFormat("dd/MM/yyyy").format(data);
	}

	public static String formatar(BigDecimal valor) {
		return new DecimalFormat("#,###,###,##0.00", new DecimalFormatSymbols(Locale.ITALIAN)).format(valor);
	}

}
