/*
 * Keeps the app's single shared list of topics and moves it between memory and the private file
 * randomizer.xml. The first getInstance call builds the store: it parses the file into topics,
 * occurrences and criteria, or builds example topics in code when the file cannot be opened or
 * read as XML. Every topic is rolled once before it joins the list, so each criterion has values
 * from the start. saveToFile writes the list back using the element and attribute names the parser
 * reads. Drawn values, counters and history are not written, so a reload draws new values.
 */
package unnamed;

import android.content.Context;

import de.brilefen.randomizer.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The constructor is private, so the store is built only through getInstance, and all state lives
 * on that one instance.
 */
public class TopicStore
{
	/**
	 * Set on the first getInstance call and never replaced afterwards, so the list loaded then is
	 * kept while the class stays loaded.
	 */
	private static TopicStore instance = null;
	
	/**
	 * The context from that first call; loadDefaultTopics reads its string resources. Contexts
	 * passed by later getInstance calls are not stored.
	 */
	private Context context;
	
	/**
	 * Starts empty and is filled once in the constructor, from the file or from the defaults.
	 */
	private List topics = new ArrayList();
	/**
	 * Public and never set in this class; because the store is shared, a value that one user of
	 * the instance sets here is seen by all others.
	 */
	public Topic selectedTopic = null;
	public Occurrence selectedOccurrence = null;
	public Criterion selectedCriterion = null;
	
	/**
	 * Reads only a root named randomizer and, inside it, each topics child; other roots and
	 * children are ignored.
	 */
	private void parseDocument(Document dom)
	{
		Element e = dom.getDocumentElement();
		if(e.getNodeName().equals("randomizer"))
		{
			// getChildNodes also returns whitespace text nodes, whose names never match, so they
			// fall through every check here and below.
			for(int i = 0; i < e.getChildNodes().getLength(); i++)
			{
				Node child = e.getChildNodes().item(i);
				if(child.getNodeName().equals("topics"))
				{
					// Any exception from a malformed topic, such as a missing attribute, stops
					// that topics element; topics already added stay, and loading still counts as
					// a success.
					try {
						parseTopics(child);
					}catch(Exception ex) {}
				}
			}
		}	
	}
	/**
	 * Builds Topic, Occurrence and Criterion objects from nested topic, occ and criterion elements
	 * in document order, and appends each finished topic to topics.
	 */
	private void parseTopics(Node n)
	{
		for(int i = 0; i < n.getChildNodes().getLength(); i++)
		{
			Node child = n.getChildNodes().item(i);
			if(child.getNodeName().equals("topic"))
			{
				// A missing n attribute makes getNamedItem return null, which throws here and ends
				// the parse through the catch in parseDocument.
				String topicName = child.getAttributes().getNamedItem("n").getNodeValue();
				Topic topic = new Topic(topicName);
				
				for(int j = 0; j < child.getChildNodes().getLength(); j++)
				{
					Node child2 = child.getChildNodes().item(j);
					if(child2.getNodeName().equals("occ"))
					{
						String occurrenceName = child2.getAttributes().getNamedItem("n").getNodeValue();
						Occurrence occurrence = new Occurrence(occurrenceName);
						
						for(int k = 0; k < child2.getChildNodes().getLength(); k++)
						{
							Node child3 = child2.getChildNodes().item(k);
							// Stays null for any element that is not bool, list, num or dec, so
							// such elements are skipped.
							Criterion criterion = null;
							// bool criterion
							if(child3.getNodeName().equals("bool"))
							{
								criterion = new BoolCriterion(
										child3.getAttributes().getNamedItem("n").getNodeValue(),
										child3.getAttributes().getNamedItem("yes").getNodeValue(),
										child3.getAttributes().getNamedItem("no").getNodeValue()
									);
							}
							// list criterion
							else if(child3.getNodeName().equals("list"))
							{
								criterion = new ListCriterion(
										child3.getAttributes().getNamedItem("n").getNodeValue()
									);
								// Each i child is one item whose text is its label; w, when
								// present, must parse as an integer and becomes the item's weight,
								// and otherwise the weight is 1.
								for(int l = 0; l < child3.getChildNodes().getLength(); l++)
								{
									Node child4 = child3.getChildNodes().item(l);
									if(child4.getNodeName().equals("i"))
									{
										
										if(child4.getAttributes().getNamedItem("w") != null)
										{
											((ListCriterion)criterion).addWeightedItem(
												child4.getTextContent(),
												Integer.valueOf(child4.getAttributes().getNamedItem("w").getNodeValue())
											);
										}
										else ((ListCriterion)criterion).addItem(child4.getTextContent());
									}
								}
							}
							// number criterion
							else if(child3.getNodeName().equals("num"))
							{
								// a and e are the lower and upper bounds, and both must be
								// integers.
								criterion = new NumberCriterion(
										child3.getAttributes().getNamedItem("n").getNodeValue(),
										Integer.parseInt(child3.getAttributes().getNamedItem("a").getNodeValue()),
										Integer.parseInt(child3.getAttributes().getNamedItem("e").getNodeValue())
									);
								// b is optional: when it is absent, showCounter stays false, and
								// only the value 1 turns it on.
								if(child3.getAttributes().getNamedItem("b") != null)
									((NumberCriterion)criterion).showCounter = child3.getAttributes().getNamedItem("b").getNodeValue().equals("1");
							}
							// decimal criterion
							else if(child3.getNodeName().equals("dec"))
							{
								// a, e and s give min, max and step as floats, and all three are
								// required.
								criterion = new DecimalCriterion(
										child3.getAttributes().getNamedItem("n").getNodeValue(),
										Float.parseFloat(child3.getAttributes().getNamedItem("a").getNodeValue()),
										Float.parseFloat(child3.getAttributes().getNamedItem("e").getNodeValue()),
										Float.parseFloat(child3.getAttributes().getNamedItem("s").getNodeValue())
									);
							}
							
							// c and d are required on every criterion type; d equal to 1 sets
							// unique, and any other value clears it.
							if(criterion != null)
							{
								int count = Integer.parseInt(child3.getAttributes().getNamedItem("c").getNodeValue());
								boolean unique = child3.getAttributes().getNamedItem("d").getNodeValue().equals("1");
								criterion.unique = unique;
								// Set before the topic is rolled below, so the first roll already
								// draws count values under the right uniqueness rule.
								criterion.count = count;
								
								occurrence.addCriterion(criterion);
							}
						}
						
						topic.addOccurrence(occurrence);
					}
				}
				
				// roll initial values
				topic.rollAll();
				
				// Added only after its occurrences are complete and rolled, so a topic whose parse
				// throws never enters the list.
				topics.add(topic);
			}
		}
	}
	
	/**
	 * Loads the saved file, or builds the example topics when loading fails; getInstance is the
	 * only caller.
	 */
	private TopicStore(Context context)
	{
		this.context = context;
		
		if(!loadFromFile(context))
		{
			loadDefaultTopics();
		}
	}
	
	/**
	 * The first call creates the store with its context; later calls return that same store and
	 * ignore their context argument.
	 */
	public static TopicStore getInstance(Context context)
	{
		if(instance == null) instance = new TopicStore(context);
		return instance;
	}
	
	/**
	 * Builds an Examples topic for every locale, plus four German-language game topics when the
	 * default language's display name reads as German, and rolls each topic before adding it.
	 */
	private void loadDefaultTopics()
	{
		topics.clear();
		
		// create topic "Examples"
		Topic examplesTopic = new Topic(context.getResources().getString(R.string.examples));
		Occurrence exampleOcc = new Occurrence(context.getResources().getString(R.string.examples_dice));
		
		// occurrence "dice"
		Criterion number1 = new NumberCriterion(context.getResources().getString(R.string.examples_dice1), 1, 6);
		exampleOcc.addCriterion(number1);
		Criterion number2 = new NumberCriterion(context.getResources().getString(R.string.examples_dice2), 1, 6);
		// A count of 2 makes one roll draw two dice values, which describe shows together, as in
		// "3 5 ".
		number2.count = 2;
		exampleOcc.addCriterion(number2);
		
		examplesTopic.addOccurrence(exampleOcc);
		
		// occurrence "lotto"
		exampleOcc = new Occurrence(context.getResources().getString(R.string.examples_lotto));
		Criterion number3 = new NumberCriterion(context.getResources().getString(R.string.examples_lotto49), 1, 49);
		// Six numbers from 1 to 49; with unique false, Criterion.roll redraws a repeated number,
		// up to 1000 picks for each number.
		number3.count = 6;
		number3.unique = false;
		exampleOcc.addCriterion(number3);
		
		examplesTopic.addOccurrence(exampleOcc);
		
		// occurrence "coin"
		exampleOcc = new Occurrence(context.getResources().getString(R.string.examples_coin));
		// Each coin throw yields one of the two resource labels passed as yes and no.
		Criterion bool1 = new BoolCriterion(
				context.getResources().getString(R.string.examples_throwcoin),
				context.getResources().getString(R.string.examples_head),
				context.getResources().getString(R.string.examples_digit)
			);
		
		exampleOcc.addCriterion(bool1);
		
		examplesTopic.addOccurrence(exampleOcc);
		
		// occurrence "cards"
		exampleOcc = new Occurrence(context.getResources().getString(R.string.examples_card));
		
		// addItem gives each entry weight 1, so the four suits are weighted equally.
		ListCriterion list1 = new ListCriterion(context.getResources().getString(R.string.examples_suit));
		list1.addItem(context.getResources().getString(R.string.examples_clubs));
		list1.addItem(context.getResources().getString(R.string.examples_spades));
		list1.addItem(context.getResources().getString(R.string.examples_hearts));
		list1.addItem(context.getResources().getString(R.string.examples_diamonds));
		exampleOcc.addCriterion(list1);
		
		ListCriterion list2 = new ListCriterion(context.getResources().getString(R.string.examples_value));
		list2.addItem(context.getResources().getString(R.string.examples_ace));
		list2.addItem(context.getResources().getString(R.string.examples_king));
		list2.addItem(context.getResources().getString(R.string.examples_queen));
		list2.addItem(context.getResources().getString(R.string.examples_jack));
		list2.addItem("10");
		list2.addItem("9");
		list2.addItem("8");
		list2.addItem("7");
		exampleOcc.addCriterion(list2);
		
		examplesTopic.addOccurrence(exampleOcc);
		
		// occurrence "numeric"
		exampleOcc = new Occurrence(context.getResources().getString(R.string.examples_numeric));
		
		// Step 0.1 prints as "0.1", which gives one decimal, so values look like "37.4".
		DecimalCriterion decCrit = new DecimalCriterion(context.getResources().getString(R.string.examples_percent),  0f, 100f, 0.1f);
		exampleOcc.addCriterion(decCrit);
		
		examplesTopic.addOccurrence(exampleOcc);
		
		// occurrence "weather"
		exampleOcc = new Occurrence(context.getResources().getString(R.string.examples_weather));
		
		ListCriterion list3 = new ListCriterion(context.getResources().getString(R.string.examples_sky));
		list3.addItem(context.getResources().getString(R.string.examples_sunny));
		list3.addItem(context.getResources().getString(R.string.examples_lightclody));
		list3.addItem(context.getResources().getString(R.string.examples_clody));
		exampleOcc.addCriterion(list3);
		
		// Uses a fixed name instead of a resource; step 0.5 gives values such as "12.5".
		DecimalCriterion decCrit2 = new DecimalCriterion("Celsius",  0f, 20f, 0.5f);
		exampleOcc.addCriterion(decCrit2);
		
		// add occurrence
		examplesTopic.addOccurrence(exampleOcc);
		
		// finished - roll
		examplesTopic.rollAll();
		// Rolled and added before the locale check, so the examples exist for every language.
		topics.add(examplesTopic);
		
		// getDisplayLanguage names the default language in that same language, so a German default
		// gives "Deutsch", which matches the second test once lowercased.
		if(Locale.getDefault().getDisplayLanguage().toLowerCase().equals("de") || Locale.getDefault().getDisplayLanguage().toLowerCase().equals("deutsch"))
		{
			// topic "crew"
			Topic crewTopic = new Topic("The Crew");
			
			exampleOcc = new Occurrence("Mission");
			// showCounter true makes this a counter target: a drawn 3 gives progress 0, then 1/3
			// after one advanceProgress, and a drawn 0 counts as done at once.
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,5,true));
			// list1 and list2 are reused for each new occurrence, but each assignment makes a
			// fresh ListCriterion, so earlier occurrences keep their own lists.
			list1 = new ListCriterion("Typ");
			list1.addItem("Rennen");
			list1.addItem("Zeit");
			list1.addItem("TakeDown");
			list1.addItem("GetAway");
			list1.addItem("Sammeln");
			exampleOcc.addCriterion(list1);
			list2 = new ListCriterion("Medaille");
			list2.addItem("Bronze");
			list2.addItem("Silber");
			list2.addItem("Gold");
			list2.addItem("Platin");
			exampleOcc.addCriterion(list2);
			crewTopic.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Test");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,5,true));
			list1 = new ListCriterion("Typ");
			list1.addItem("Sprung");
			list1.addItem("Slalom");
			list1.addItem("Speed");
			list1.addItem("Präzision");
			list1.addItem("Beute");
			exampleOcc.addCriterion(list1);
			list2 = new ListCriterion("Medaille");
			list2.addItem("Bronze");
			list2.addItem("Silber");
			list2.addItem("Gold");
			list2.addItem("Platin");
			exampleOcc.addCriterion(list2);
			crewTopic.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Polizeiverfolgung");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,5,true));
			// Without showCounter, this number only shows a value and never affects progress.
			exampleOcc.addCriterion(new NumberCriterion("Sterne", 1,5));
			crewTopic.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Sehenswürdigkeiten");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,5,true));
			crewTopic.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Tuning");
			list1 = new ListCriterion("Art");
			list1.addItem("Visuell");
			list1.addItem("Performance");
			exampleOcc.addCriterion(list1);
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,4,true));
			crewTopic.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Stunt");
			list1 = new ListCriterion("Spec");
			list1.addItem("Street");
			list1.addItem("Dirt");
			list1.addItem("Performance");
			list1.addItem("Rally");
			list1.addItem("Race");
			exampleOcc.addCriterion(list1);
			// Step 100 over 0 to 500 yields multiples of 100, and because step prints as "100.0",
			// values read like "300.0".
			exampleOcc.addCriterion(new DecimalCriterion("Bucks", 0,500,100));
			list1 = new ListCriterion("Typ");
			list1.addItem("Überholen");
			list1.addItem("Geisterfahrer");
			list1.addItem("Kollateral");
			list1.addItem("Driften");
			exampleOcc.addCriterion(list1);
			crewTopic.addOccurrence(exampleOcc);
			
			// Each game topic is rolled right after its occurrences are built and before it is
			// added.
			crewTopic.rollAll();
			topics.add(crewTopic);
			
			// topic "Far Cry"
			Topic farCry = new Topic("Far Cry");
			
			exampleOcc = new Occurrence("Jagen");
			list1 = new ListCriterion("Tier");
			list1.addItem("Bär");
			list1.addItem("Tiger");
			list1.addItem("Leopard");
			list1.addItem("Leguan");
			list1.addItem("Hund");
			list1.addItem("Hai");
			exampleOcc.addCriterion(list1);
			list2 = new ListCriterion("Waffe");
			list2.addItem("Pistole");
			list2.addItem("Uzi");
			list2.addItem("Mini-Gun");
			list2.addItem("Sprengstoff");
			list2.addItem("RPG");
			list2.addItem("Flammenwerfer");
			list2.addItem("Sniper");
			list2.addItem("Pumpgun");
			exampleOcc.addCriterion(list2);
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 1,3,true));
			farCry.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Außenposten");
			exampleOcc.addCriterion(new NumberCriterion("Einnehmen", 0,2,true));
			farCry.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Funktürme");
			exampleOcc.addCriterion(new NumberCriterion("Erklimmen", 0,2,true));
			farCry.addOccurrence(exampleOcc);
			
			farCry.rollAll();
			topics.add(farCry);
			
			// topic "Watchdogs"
			Topic watchDogs = new Topic("Watchdogs");
			
			exampleOcc = new Occurrence("Verbrecherjagd");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 1,5,true));
			list1 = new ListCriterion("Waffe");
			list1.addItem("Takedown");
			list1.addItem("Pistole");
			list1.addItem("Sniper");
			list1.addItem("Hacken");
			list1.addItem("Pumpgun");
			list1.addItem("Uzi");
			list1.addItem("Auto");
			exampleOcc.addCriterion(list1);
			watchDogs.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Hacken");
			exampleOcc.addCriterion(new NumberCriterion("Passanten", 0,5,true));
			list1 = new ListCriterion("Ziel");
			list1.addItem("nur Bankkonto");
			list1.addItem("nur Chatverlauf");
			list1.addItem("nur Telefonate");
			list1.addItem("alles");
			exampleOcc.addCriterion(list1);
			watchDogs.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Fixeraufträge");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,2,true));
			watchDogs.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Polizeiverfolgung");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 1,3,true));
			exampleOcc.addCriterion(new NumberCriterion("Sterne", 1,5));
			watchDogs.addOccurrence(exampleOcc);
			
			watchDogs.rollAll();
			topics.add(watchDogs);
			
			// topic "Assassins Creed"
			Topic ac = new Topic("Assassins Creed");
			
			exampleOcc = new Occurrence("Spielen");
			list1 = new ListCriterion("Verison");
			list1.addItem("AC II");
			list1.addItem("AC III");
			list1.addItem("AC Black Flag");
			list1.addItem("AC Unity");
			exampleOcc.addCriterion(list1);
			ac.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Luftattentate verüben");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 1,10,true));
			ac.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Attentate aus Versteck");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 0,5,true));
			ac.addOccurrence(exampleOcc);
			
			exampleOcc = new Occurrence("Kämpfe");
			exampleOcc.addCriterion(new NumberCriterion("Anzahl", 1,5,true));
			list2 = new ListCriterion("Waffe");
			list2.addItem("Hand");
			list2.addItem("Versteckte Klinge");
			list2.addItem("Schwert");
			list2.addItem("Axt");
			list2.addItem("Pistole");
			exampleOcc.addCriterion(list2);
			ac.addOccurrence(exampleOcc);
			
			ac.rollAll();
			topics.add(ac);
		}
	}
	
	/**
	 * Returns false when the file cannot be opened or read as XML, which sends the constructor to
	 * the defaults.
	 */
	private boolean loadFromFile(Context context)
	{
		FileInputStream fi = null;
		try
		{
			fi = context.openFileInput("randomizer.xml");
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = db.parse(fi);
			doc.getDocumentElement().normalize();
			parseDocument(doc);
			
			fi.close();
		}
		catch(Exception ex)
		{
			return false;
		}
		finally
		{
			// Closes again on every path, including when parsing threw before the close above.
			if(fi != null) try{ fi.close(); } catch(Exception ex) {}
		}
		return true;
	}
	/**
	 * Returns the store's own list, not a copy, so callers that add, remove or reorder topics
	 * change what is saved.
	 */
	public List getTopics()
	{
		return topics;
	}
	/**
	 * Writes the whole list in the format parseDocument reads. The version attributes are written
	 * but never read back. Returns false when the file could not be written.
	 */
	public boolean saveToFile(Context context)
	{
		// generating xml
		StringBuilder xml = new StringBuilder();
		// The element and attribute names here must stay in step with parseTopics, or saved lists
		// will not load back.
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
		xml.append("<randomizer version=\"1.0\" v=\"1\">\n");
		xml.append(" <topics>\n");
		Iterator topicsIt = topics.iterator();
		while(topicsIt.hasNext())
		{
			Topic topic = (Topic)topicsIt.next();
			xml.append("  <topic n=\""+XmlUtils.escape(topic.name)+"\">\n");
			Iterator occurrencesIt = topic.occurrences.iterator();
			while(occurrencesIt.hasNext())
			{
				Occurrence occurrence = (Occurrence)occurrencesIt.next();
				xml.append("   <occ n=\""+XmlUtils.escape(occurrence.name)+"\">\n");
				Iterator criteriaIt = occurrence.criteria.iterator();
				while(criteriaIt.hasNext())
				{
					Criterion criterion = (Criterion)criteriaIt.next();
					if(criterion instanceof BoolCriterion)
					{
						// c and d are written for every criterion because parseTopics requires
						// both; d is 1 when unique is true.
						xml.append("     <bool n=\""+XmlUtils.escape(criterion.name)+"\" c=\""+criterion.count+"\" d=\""+(criterion.unique ? "1" : "0")+"\" yes=\""+XmlUtils.escape(((BoolCriterion)criterion).yesLabel)+"\" no=\""+XmlUtils.escape(((BoolCriterion)criterion).noLabel)+"\" />\n");
					}
					else if(criterion instanceof ListCriterion)
					{
						xml.append("     <list n=\""+XmlUtils.escape(criterion.name)+"\" c=\""+criterion.count+"\" d=\""+(criterion.unique ? "1" : "0")+"\" >\n");
						Iterator itemsIt = ((ListCriterion)criterion).items.iterator();
						while(itemsIt.hasNext())
						{
							String item = (String)itemsIt.next();
							// Every item gets an explicit w, so reloaded lists always go through
							// addWeightedItem; the weight comes from the position of the item's
							// first equal entry.
							xml.append("       <i w=\""+((ListCriterion)criterion).weights.get(((ListCriterion)criterion).items.indexOf(item))+"\">"+XmlUtils.escape(item)+"</i>\n");
						}
						xml.append("     </list>\n");
					}
					else if(criterion instanceof NumberCriterion)
					{
						// b is written as 1 or 0, matching the optional read in parseTopics; the
						// counter itself is not stored.
						xml.append("     <num n=\""+XmlUtils.escape(criterion.name)+"\" c=\""+criterion.count+"\" d=\""+(criterion.unique ? "1" : "0")+"\" a=\""+((NumberCriterion)criterion).min+"\" e=\""+((NumberCriterion)criterion).max+"\" b=\""+(((NumberCriterion)criterion).showCounter ? "1" : "0")+"\" />\n");
					}
					else if(criterion instanceof DecimalCriterion)
					{
						// Float fields are written in Java's own float text, such as "0.1", which
						// Float.parseFloat reads back.
						xml.append("     <dec n=\""+XmlUtils.escape(criterion.name)+"\" c=\""+criterion.count+"\" d=\""+(criterion.unique ? "1" : "0")+"\" a=\""+((DecimalCriterion)criterion).min+"\" e=\""+((DecimalCriterion)criterion).max+"\" s=\""+((DecimalCriterion)criterion).step+"\" />\n");
					}
				}
				xml.append("   </occ>\n");
			}
			xml.append("  </topic>\n");
		}
		xml.append(" </topics>\n");
		xml.append("</randomizer>\n");
		
		// write file
		FileOutputStream out = null;
		try
		{
			// Written to a second file first, which then replaces the old one, so a write that
			// fails leaves the old file whole.
			out = context.openFileOutput("randomizer.xml.tmp", Context.MODE_PRIVATE);
			out.write(xml.toString().getBytes());
			out.close();
			// A failed rename leaves the temporary file in place and reports false, and
			// randomizer.xml is not replaced.
			if(!context.getFileStreamPath("randomizer.xml.tmp").renameTo(context.getFileStreamPath("randomizer.xml"))) return false;
		}
		catch(Exception ex)
		{
			// Any write error also gives false, and the exception itself is dropped.
			return false;
		}
		finally
		{
			// Closes again in case write threw before the close in the try.
			if(out != null) try{ out.close(); } catch(Exception ex) {}
		}
		return true;
	}
}
