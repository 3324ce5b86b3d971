/*
 * Declares an empty public class with no fields or methods.
 */
package com.TelbeLio.app.bean;

public class test {
}
