/*
 * Holds one FAQ entry: its question, answer, a list of items of unspecified type, and an expanded
 * flag that toggleExpanded flips on each call.
 */
package com.braderix.appcore.widget.bean;

import java.util.List;

public class FAQBean {

    public String question;
    public String answer;
    public boolean expanded;
    public List items;

    public List getItems() {
        return items;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
    }
}
