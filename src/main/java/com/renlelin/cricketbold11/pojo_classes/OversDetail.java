/*
 * Holds one over's number, bowler, team score, runs and team as text.
 */
package com.renlelin.cricketbold11.pojo_classes;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OversDetail {

public String over ;
public String bowler_name ;
public String teamscore ;
public String run;
public String team ;
/**
 * Both lists start empty rather than null, so callers can add entries without a null check.
 */
public List<String> listbatsman = new ArrayList<>() ;
@NonNull
public List<String> listBowls = new ArrayList<>() ;
}
