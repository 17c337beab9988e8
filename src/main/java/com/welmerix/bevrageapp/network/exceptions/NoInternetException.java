/*
 * Unchecked marker exception; it carries no message, cause or other state.
 */
package com.welmerix.bevrageapp.network.exceptions;

public class NoInternetException extends RuntimeException {
}
