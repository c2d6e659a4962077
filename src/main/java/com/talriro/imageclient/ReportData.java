/*
 * Turns an XML response string into one report record. parse() parses the string with DOM and
 * scans every element named response. For the first one whose FEXAMID text equals subExamId, it
 * fills the fields from the named child elements and returns the record. It returns null when
 * subExamId is null, when no element matches, or when parsing throws; in the last case the
 * exception is printed.
 */
package com.talriro.imageclient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plain holder for one report record; every field stays null unless parse fills it.
 */
public class ReportData {
	public String reportId = null;
	public String deptName = null;
	public String examTime = null;
	public String examPart = null;
	public String examMethod = null;
	public String imageDesc = null;
	public String examDesc = null;
	public String reporter = null;
	public String verifier = null;
	public String reportTime = null;
	public String verifyTime = null;
	
    public static ReportData parse(String xmlStr, String subExamId, String reportId){
    	// A null ID ends the call before any parsing.
    	if (subExamId == null)
    		return null;
    	
    	DocumentBuilderFactory domfac=DocumentBuilderFactory.newInstance();
        try {
            //关闭外部实体解析，解析器不支持时忽略
            try {
                domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
                domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            DocumentBuilder dombuilder=domfac.newDocumentBuilder();
            // Any exception here, including a null xmlStr, is caught below and leads to a null
            // return.
            InputStream is = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            Document doc=dombuilder.parse(is);
            Element root=doc.getDocumentElement();
            // getElementsByTagName searches all descendants, not only direct children of the root.
            NodeList books= root.getElementsByTagName("response");

            int i;
            for(i=0;i!=books.getLength();i++){
                Element book=(Element)books.item(i);
                
                // A missing FEXAMID yields the empty string from getElementText, so that element
                // is skipped for any non-empty ID.
                String id= getElementText((Element)book.getElementsByTagName("FEXAMID").item(0));
                if (id.equals(subExamId) )
                {
                	//取第一个检查号匹配的记录
                    ReportData data = new ReportData();
                    // The report ID comes from the caller, not from the XML.
                    data.reportId = reportId;
                    data.deptName = getElementText((Element)book.getElementsByTagName("FSUB_DEPT_NAME").item(0));
                    data.examTime = getElementText((Element)book.getElementsByTagName("FEXAM_TIME").item(0));
                    data.examPart = getElementText((Element)book.getElementsByTagName("FEXAM_PART").item(0));
                    data.examMethod = getElementText((Element)book.getElementsByTagName("FEXAM_METHOD").item(0));
                    data.imageDesc = getElementText((Element)book.getElementsByTagName("FIMAGE_DESC").item(0));
                    data.examDesc = getElementText((Element)book.getElementsByTagName("FEXAMDESC").item(0));
                    data.reporter = getElementText((Element)book.getElementsByTagName("FEXAM_REPORTOR").item(0));
                    data.reportTime = getElementText((Element)book.getElementsByTagName("FEXAM_REPORT_TIME").item(0));
                    data.verifier = getElementText((Element)book.getElementsByTagName("FVERIFY_DOCTOR_NAME").item(0));
                    data.verifyTime = getElementText((Element)book.getElementsByTagName("FVERIFY_TIME").item(0));
                    
                    
                    return data;
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    	return null;
    }
    

    private static String getElementText(Element parent)
    {
    	// Reads only the first child's value: an absent element or empty content gives the empty
    	// string, text split across several nodes is cut to the first, and a first child that is
    	// an element gives null.
    	String text = "";
    	if (parent != null && parent.getFirstChild() != null)
    	{
    		text = parent.getFirstChild().getNodeValue();
    	}
    	return text;
    }
}
