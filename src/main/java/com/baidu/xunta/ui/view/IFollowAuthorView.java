/*
 * Declares callbacks for a recommended author list and for its failure.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.Author;

import java.util.List;

public interface IFollowAuthorView {
    void onGetRecommendAuthor(List<Author> authorList);

    void onGetRecommendAuthorError();
}
