/*
 * SAX content handler that turns an XML reply into a list of CTBUserEx entries, one per roomInfo
 * element. parse passes the string to _parserXml, which runs a SAX reader with this object as its
 * content handler. While the reader walks the document, startElement, characters and endElement
 * share the text buffer, the current tag name and the current entry. For example,
 * <roomInfo><userId>12</userId><userName>a</userName></roomInfo> yields one entry with nRegId 12,
 * szRegUsername "a" and byteInviteFlag 1.
 */
package renmelio.core.edu;

import com.tb.conf.api.struct.CTBUserEx;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import renmelio.base.utils.TBTypeUtils;

public class XMLHandler extends DefaultHandler
{
    protected static final String RESULT_TAG = "result";
    protected static final String ERROR_TAG = "error";

    private static final String RoomInfo_TAG = "roomInfo";

    private static final String UserID_TAG = "userId";
    private static final String UserName_TAG = "userName";
    private static final String UserType_TAG = "userType";
    private static final String DisplayName_TAG = "displayName";


    /**
     * Holds the text collected between tags. It is emptied at every start and end tag, so it only
     * ever holds the text inside the innermost element.
     */
    protected StringBuilder mstringBuilderParmxmlBuffer = new StringBuilder();

    private CTBUserEx mInfo = null;
    /**
     * Created on the first addRoom and never cleared, so repeated parse calls on one instance keep
     * adding to the same list.
     */
    private List<CTBUserEx> mlistRooms = null;

    private String msztagName = null;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        mstringBuilderParmxmlBuffer.append(ch, start, length);
    }

    /**
     * Tags are matched on the qualified name (third argument), not the local name. The entry is
     * added to the list as soon as roomInfo opens, and later field values are written into that
     * same object.
     */
    public void startElement(String namespaceURI, String sztagName, String name, Attributes attrs)
    {
        mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());

        msztagName = name;

        if (RoomInfo_TAG.equals(name)) {
            mInfo = new CTBUserEx();
            mInfo.byteInviteFlag = 1; /* invite user */
            addRoom(mInfo);
        }
    }

    public void endElement(String namespaceURI, String localName, String name)
    {
        // Empty text is skipped, so an element such as <userName/> leaves the field unchanged.
        if (mstringBuilderParmxmlBuffer != null && mstringBuilderParmxmlBuffer.length() > 0) {
            String xml = mstringBuilderParmxmlBuffer.toString();

            // The result and error elements match here but store nothing.
            if (RESULT_TAG.equals(msztagName)) {

            } else if (ERROR_TAG.equals(msztagName)) {

            } else if (UserID_TAG.equals(msztagName)) {
                mInfo.nRegId = TBTypeUtils.stringToInteger(xml, 0);
            } else if (UserName_TAG.equals(msztagName)) {
                mInfo.szRegUsername = xml;
            } else if (UserType_TAG.equals(msztagName)) {
                mInfo.nLevel = TBTypeUtils.stringToByte(xml, (byte) 2);
            } else if (DisplayName_TAG.equals(msztagName)) {
                mInfo.name = xml;
            }
        }
        mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
        // Clearing the tag name means text after a closing tag, such as whitespace before the
        // parent's end tag, is not assigned to any field.
        msztagName = null;
    }

    public void setDocumentLocator(Locator locator)
    {
        super.setDocumentLocator(locator);
    }

    public void endDocument() throws SAXException
    {
        super.endDocument();
        mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
        msztagName = null;
    }

    /**
     * Any failure in creating or running the parser is printed and returned as null. This is the
     * same result as an empty input or a document with no roomInfo.
     */
    public List<CTBUserEx> parse(String xmlSting)
    {
        List<CTBUserEx> result = null;

        try {
            result = _parserXml(this, xmlSting);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void addRoom(CTBUserEx room)
    {
        if (mlistRooms == null) {
            mlistRooms = new ArrayList<CTBUserEx>();
        }

        mlistRooms.add(room);
    }

    private List<CTBUserEx> _parserXml(XMLHandler parserXmlHandler, String xml) throws IOException, ParserConfigurationException,
            SAXException
    {
        List<CTBUserEx> result = null;

        // A null or empty string returns null without building a parser.
        if (xml != null && xml.length() != 0) {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            xr.setContentHandler(parserXmlHandler);
            // never resolve external entities
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    return new InputSource(new StringReader(""));
                }
            });
            StringReader stringReader = new StringReader(xml);
            InputSource inputSource = new InputSource(stringReader);
            xr.parse(inputSource);
            stringReader.close();
            // Returns the shared list itself, or null if no roomInfo was ever seen.
            result = mlistRooms;
        }

        return result;
    }
}
