/*
 * Stand-in for the TopOn (UpArpu) ad SDK's ad info, handed to the event listener.
 */
package com.uparpu.api;

public class UpArpuAdInfo {
}
