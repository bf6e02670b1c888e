/*
 * Stand-in for the TopOn (UpArpu) ad SDK: the base class of every network's native ad.
 */
package com.uparpu.nativead.unitgroup;

public abstract class a {
}
