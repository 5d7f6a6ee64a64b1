/*
 * Orders DownloadDataObj items by their index as numbers through Integer.compareTo, so index 2
 * sorts before 10.
 */
package app.control;

import com.developer.cd432rs.eMassage.AcupointActivity;

import java.util.Comparator;

import sqlite.DownloadDataObj;

public class SymptomIndexComparator implements Comparator<DownloadDataObj> {
    public final AcupointActivity activity;

    public SymptomIndexComparator(AcupointActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(DownloadDataObj lhs, DownloadDataObj rhs) {
        Integer lhsIdx = Integer.valueOf(lhs.getIndex());
        Integer rhsIdx = Integer.valueOf(rhs.getIndex());
        // Equal indexes compare as 0.
        return lhsIdx.compareTo(rhsIdx);
    }
}
