/*
 * Groups shared public static strings in one class; every field except packageName holds its own
 * field name as its value.
 */
package dratanor;

public class HashData {

    /**
     * None of these fields is final, so assigning one anywhere changes it for every reader.
     */
    public static String  categoryId= "categoryId",
                          userId    = "userId",

            packageName = "com.example.app",

            name="name",
            officeLocation="officeLocation",
            designation="designation",
            mail="mail",
            phonePersonal="phonePersonal",
            phoneOffice="phoneOffice",
            phoneHome="phoneHome",
            imageLink="imageLink",
            lati="lati",
            longi="longi",
            address="address",
            time="time";
}
