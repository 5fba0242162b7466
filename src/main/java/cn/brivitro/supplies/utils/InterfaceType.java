/*
 * Holds one int constant, G002, whose value is 1.
 */
package cn.brivitro.supplies.utils;

public class InterfaceType {
	public static final int G002 = 1; 
}
