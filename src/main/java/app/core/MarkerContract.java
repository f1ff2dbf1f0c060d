/*
 * Extends we2 without adding members, so implementers take on only we2's contract.
 */
package app.core;

import app.core.we2;

public interface MarkerContract extends we2 {

}
