/*
 * Four-value enumeration of verification results, with no behavior beyond the constants.
 */
package auth.enums;

public enum ENUM_VerifyResult
{
	VERRES_PASS,
	VERRES_LINK_INVALID,
	VERRES_NOT_LOGGIN,
	VERRES_USER_NOT_EXIST;
}
