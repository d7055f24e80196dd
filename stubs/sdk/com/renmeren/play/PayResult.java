// Stand-in for the Alipay glue's PayResult: parses "resultStatus={..};memo={..};result={..}".
package com.renmeren.play;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int i = part.indexOf("={");
            if (i < 0 || !part.endsWith("}")) {
                continue;
            }
            String value = part.substring(i + 2, part.length() - 1);
            // Unlike Alipay's demo class, this stub drops the memo part entirely.
            if (part.startsWith("resultStatus")) {
                resultStatus = value;
            } else if (part.startsWith("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
