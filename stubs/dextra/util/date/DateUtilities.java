/*
 * Substituto (stub) da biblioteca de utilitarios dextra, que nenhum repositorio 
 * publico serve: apenas o membro que BaseAction chama, com a conversao real.
 */
package dextra.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {

	/**
	 * Converte o texto em data segundo a mascara (ex.: dd/MM/yyyy), sem aceitar datas invalidas.
	 */
	public static Date parse(String data, String mascara) throws ParseException {
		SimpleDateFormat formato = new SimpleDateFormat(mascara);
		formato.setLenient(false);
		return formato.parse(data);
	}

}
