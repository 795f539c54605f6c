/*
 * Mutable holder for one match row, which MatchRepository reads, inserts and deletes through
 * MatchDao; every field is public and is set either directly or through the all-values
 * constructor. Plain int and String fields only, so a missing value is 0 or null rather than
 * absent.
 */
package com.teltatro.ui.model;

public class Match {
    public int matchId;
    public int hr;
    public int gameId;
    public int competitionId;
    public int bStatus;
    public int sportId;
    public int status;
    public int priority;
    public int prioritize;
    public int matchTotal;
    public int sideBets;
    public int boosted;
    public int parentMatchId;
    public String homeTeam;
    public String awayTeam;
    public String startTime;
    public String periodicTime;
    public String diff;
    public String competitionName;
    public String cBinomen;
    public String statusDesc;
    public String result;
    public String boostedText;
    public String activeOutcomes;
    public String sportName;
    public String sBinomen;
    public String countryId;
    public String countryName;
    /**
     * The three odd strings have no constructor parameter, so they stay null after either
     * constructor until a caller assigns them.
     */
    public String homeOdd;
    public String awayOdd;
    public String drawOdd;

    /**
     * Leaves every int at 0 and every String at null, so the fields must be filled in one by one
     * afterwards.
     */
    public Match() {
    }

    /**
     * Takes 28 positional arguments, 13 ints followed by 15 Strings, in field order up to
     * countryName; swapping two of the same type still compiles, so check the order at call sites.
     */
    public Match(int matchId, int hr, int gameId, int competitionId, int bStatus, int sportId, int status,
                 int priority, int prioritize, int matchTotal, int sideBets, int boosted, int parentMatchId,
                 String homeTeam, String awayTeam, String startTime, String periodicTime, String diff,
                 String competitionName, String cBinomen, String statusDesc, String result, String boostedText,
                 String activeOutcomes, String sportName, String sBinomen, String countryId, String countryName) {
        this.matchId = matchId;
        this.hr = hr;
        this.gameId = gameId;
        this.competitionId = competitionId;
        this.bStatus = bStatus;
        this.sportId = sportId;
        this.status = status;
        this.priority = priority;
        this.prioritize = prioritize;
        this.matchTotal = matchTotal;
        this.sideBets = sideBets;
        this.boosted = boosted;
        this.parentMatchId = parentMatchId;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.startTime = startTime;
        this.periodicTime = periodicTime;
        this.diff = diff;
        this.competitionName = competitionName;
        this.cBinomen = cBinomen;
        this.statusDesc = statusDesc;
        this.result = result;
        this.boostedText = boostedText;
        this.activeOutcomes = activeOutcomes;
        this.sportName = sportName;
        this.sBinomen = sBinomen;
        this.countryId = countryId;
        this.countryName = countryName;
    }
}
