package com.teltatro.ui.model;

import java.util.List;

public class Competition2 {
    public Competition competition;
    public List<MatchWithOutcomes> matches;

    public Competition2(Competition competition, List<MatchWithOutcomes> matches) {
        this.competition = competition;
        this.matches = matches;
    }
}
