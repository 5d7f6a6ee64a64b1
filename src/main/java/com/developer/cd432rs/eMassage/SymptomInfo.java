/*
 * A serializable record for one symptom that keeps its images as names rather than resource ids.
 * The four-argument constructor stores the name and explanation, then appends imgName1 and
 * imgName2 in that order. The no-argument constructor leaves imgs empty and the other fields null.
 */
package com.developer.cd432rs.eMassage;

import java.io.Serializable;
import java.util.ArrayList;

public class SymptomInfo implements Serializable {

    public String symptomName;
    public ArrayList<String> imgs = new ArrayList();
    public String explanation;

    public SymptomInfo() {
    }

    public SymptomInfo(String symptomName, String explanation, String imgName1, String imgName2){
        this.symptomName = symptomName;
        this.explanation = explanation;
        this.imgs.add(imgName1);
        this.imgs.add(imgName2);
    }

    public String getSymptomName() {
        return symptomName;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getExplanation() {
        return explanation;
    }
}
