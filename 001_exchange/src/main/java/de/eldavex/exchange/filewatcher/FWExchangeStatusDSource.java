/*
 * Groups the status entries of one data source under a name and a path. Each constructor creates
 * an empty list first, and add appends entries in call order. getDataSourceContentList hands out
 * the live list, so changes made through it show up here.
 */
package de.eldavex.exchange.filewatcher;

import java.util.ArrayList;

public class FWExchangeStatusDSource {
    private ArrayList<FWExchangeStatusDSourceContent> dataSourceContentList;
    private String name;
    private String path;

    public FWExchangeStatusDSource() {
        init();
    }

    public FWExchangeStatusDSource(String name,String path) {
        init();
        setName(name);
        setPath(path);
    }

    private void init() {
        dataSourceContentList=new ArrayList<>();
    }

    /**
     * Appends as given, with no check for null or for duplicates.
     */
    public void add(FWExchangeStatusDSourceContent content) {
        dataSourceContentList.add(content);
    }

    public ArrayList<FWExchangeStatusDSourceContent> getDataSourceContentList() {
        return dataSourceContentList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
