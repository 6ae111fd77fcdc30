package com.calverex.smart.uispecs.component.searchview;

/** An entry a SearchViewLayout offers: the text a search matches and shows. */
public interface ISearchBean {
    String getSearchText();
}
