package de.eldavex.exchange.filewatcher;

/*
* Represents the exchange type ID
 */
public enum ExchangeType {
    /**
     * Renaming a constant changes its name() and what valueOf accepts.
     */
    SQR_MIND,SQR_LEIT,MDK_ATRACK_AUF,MDK_ATRACK_KEY,MDK_ATRACK_IK
}
