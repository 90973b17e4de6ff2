package com.ellano.wallpaperfemale.nohttpbean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for the locally saved search keywords, newest first.
 */
public class HistoryData implements Serializable {
    private static final long serialVersionUID = -5127739310492606218L;

    /**
     * Order is newest first, so a new keyword belongs at index 0.
     */
    List<String> historyList;

    public List<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }
}
