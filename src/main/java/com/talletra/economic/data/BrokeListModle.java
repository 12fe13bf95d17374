package com.talletra.economic.data;

/**
 * A city tip in the tips list; the same item as a TopicNews.
 */
public class BrokeListModle extends TopicNews {
}
