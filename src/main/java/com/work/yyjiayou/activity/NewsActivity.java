/*
 * Gives callers one way to open the article screen, passing the article id and the title as the
 * article_id and title extras.
 */
package com.work.yyjiayou.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class NewsActivity extends AppCompatActivity {
    public static void start(Context context, String articleId, String title) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
