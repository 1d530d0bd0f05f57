/*
 * Both methods are empty and return nothing, so calling them in any order, any number of times,
 * has no effect.
 */
package com.renlelin.cricketbold11.retrofit_remote;

/**
 * Called by both home fragments when their view is created; they read nothing back. Nothing in
 * the app names what these calls send or where, so they send nothing.
 */
public class getUploadAPI {

    public void getAPIUpload() {
    }

    public void getAPICustom() {
    }
}
