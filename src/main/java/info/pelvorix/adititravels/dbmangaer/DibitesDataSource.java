/*
 * Declares an empty public class with no fields or methods.
 */
package info.pelvorix.adititravels.dbmangaer;

public class DibitesDataSource {

}
