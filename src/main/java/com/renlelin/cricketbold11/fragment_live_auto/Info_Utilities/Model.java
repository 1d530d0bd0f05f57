/*
 * Public mutable fields with no constructor logic; callers fill both directly.
 */
package com.renlelin.cricketbold11.fragment_live_auto.Info_Utilities;

/**
 * Holds one row of match or player information: a key and its value.
 */
public class Model {
    public String key; public String value;
}
