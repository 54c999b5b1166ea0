package de.eldavex.exchange.application;

public enum ApplicationType {

    /*
     *  (!) Dieser Enum-Wert muss (ohne Beachtung der Gross-/Kleinschreibung) mit dem Node-Namen
     *  in der Konfigurationsdatei uebereinstimmen.
     *  Andernfalls werden die Properties nicht gefunden.
     */
    FileWatcher, FileCollector

}
