/*
 * Declares ImageDefaults, an empty singleton object with no members.
 */
package ad.core

object ImageDefaults
