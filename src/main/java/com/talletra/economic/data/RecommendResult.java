package com.talletra.economic.data;

/**
 * A recommended entry of a topic or city-focus gallery; the same item as a TopicNews.
 */
public class RecommendResult extends TopicNews {
}
