/*
 * Unchecked marker exception with no state; callers can tell it apart only by type.
 */
package com.welmerix.bevrageapp.network.exceptions;

public class UnauthorizedException  extends RuntimeException {
}
