/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlelin.cricketbold11.pojo_classes;

public class test {
}
