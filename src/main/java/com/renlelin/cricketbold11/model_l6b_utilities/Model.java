/*
 * Plain holder for one ball entry, whose value sets both its text and its circle.
 */
package com.renlelin.cricketbold11.model_l6b_utilities;

public class Model {
    public String id; public String value;
}
