/*
 * Substituto (stub) da biblioteca de utilitarios dextra, que nenhum repositorio 
 * publico serve: apenas o membro que BaseAction chama, com a conversao real.
 */
package dextra.util.numeric;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumericUtilities {

	/**
	 * Converte o texto em numero segundo os separadores do locale (ex.: 1.234,5 no italiano).
	 */
	public static double parseLocalized(String numero, Locale locale) throws ParseException {
		return NumberFormat.getInstance(locale).parse(numero).doubleValue();
	}

}
