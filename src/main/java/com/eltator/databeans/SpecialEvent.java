package com.eltator.databeans;

/**
 * A special event offered in a system: its title, the string that tells the offer, its price, and
 * whether it is only a message.
 */
public class SpecialEvent {
	public String Title;
	public int QuestStringID;
	public int Price;
	public boolean JustAMessage;

	/**
	 * Title is the text itself; the offer is referred to by the int questStringID.
	 */
	public SpecialEvent(String title, int questStringID, int price, boolean justAMessage) {
		Title = title;
		QuestStringID = questStringID;
		Price = price;
		JustAMessage = justAMessage;
	}
}
