package com.norvato.funnyjokes.banta;

/**
 * One joke: its text, its author and the category it is listed under.
 */
public class Quote {
    /**
     * QuotesDatabaseHelper fills only quote and category, so author stays null for loaded jokes.
     */
    private String quote;
    private String author;
    private String category;

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
