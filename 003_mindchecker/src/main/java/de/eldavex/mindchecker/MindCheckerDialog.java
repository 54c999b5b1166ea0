/*
 * Swing window that collects the XML, XSD, result-file and validator inputs and shows the check
 * report. initWindow places every component at fixed coordinates on a null layout and wires the
 * three buttons. The two search buttons fill path and file fields through chooseFile. The check
 * button runs checkClicked, which validates the inputs, calls MindChecker.check and turns the
 * returned messages into text, with Info messages listed first. Closing the window ends the whole
 * process.
 */
package de.eldavex.mindchecker;

import de.eldavex.exchange.filewatcher.FWMessage;
import de.eldavex.exchange.filewatcher.FWResult;
import de.eldavex.exchange.filewatcher.FWStatusType;
import de.eldavex.exchange.filewatcher.LogOutputType;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MindCheckerDialog extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	private JLabel lbIntroText;
	private JLabel lbXmlPath;
	private JLabel lbXmlFile;
	private JLabel lbXsdPath;
	private JLabel lbXsdFile;
	private JLabel lbResultFile;
	private JLabel lbValidator;
	private JLabel lbCheckResult;
	
	private JTextField tfXmlPath;
	private JTextField tfXmlFile;
	private JTextField tfXsdPath;
	private JTextField tfXsdFile;
	private JTextField tfResultFile;
	private JTextArea tfCheckResult;
	private JScrollPane tfCheckResultScroll;
	
	private JComboBox tfValidatorCombo;
	private DefaultListModel validatorMethods;

	private JButton btnCheck;
	private JButton btnOpenXml;
	private JButton btnOpenXsd;

	
	/**
	 * The title is the frame header plus the version in parentheses, so it reads "(null)" when the
	 * package carries no implementation version.
	 */
	public MindCheckerDialog(MindCheckerPara para)
	{
		super();

		String version = para.getVersion();
		String frameHeader = para.getFrameHeader() + " (" + version + ")";
		
		validatorMethods = new DefaultListModel();

		setTitle(frameHeader);
		
		// With no layout manager every component needs explicit bounds, which initWindow sets.
		getContentPane().setLayout(null);

		// Must run after validatorMethods is created, because initWindow adds entries to it.
		initWindow(para);
		
		this.addWindowListener(new WindowListener()
		{

			public void windowClosing(WindowEvent e)
			{
				// Closing the window terminates the JVM rather than only disposing the frame.
				System.exit(0);
			}

			public void windowOpened(WindowEvent e)
			{
			}

			public void windowClosed(WindowEvent e)
			{
			}

			public void windowActivated(WindowEvent e)
			{
			}

			public void windowDeactivated(WindowEvent e)
			{
			}

			public void windowDeiconified(WindowEvent e)
			{
			}

			public void windowIconified(WindowEvent e)
			{
			}
		});
		
	}
	
	protected void initWindow(MindCheckerPara para)
	{
		String programName = para.getProgramName();
		String version = "(" + para.getVersion() + ")";
		String introText = "<html><b><big>" + programName + " " + version + "</big></b></html>";
		Icon iconBtnCheck = null;
		
		try
		{
			// If the resource is missing, getResource yields null and ImageIO.read throws; the
			// exception is caught and the check button is shown without an icon.
			Image  imgCheck = ImageIO.read(getClass().getResource("/images/checkIcon.png"));
			iconBtnCheck = new ImageIcon(imgCheck);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		lbIntroText = new JLabel(introText);
		lbXmlPath = new JLabel("XML Pfad:");
		tfXmlPath = new JTextField(para.getXmlPath());
		lbXmlFile = new JLabel("XML Datei:");
		tfXmlFile = new JTextField();
		lbXsdPath = new JLabel("XSD Pfad:");
		tfXsdPath = new JTextField(para.getXsdPath());
		lbXsdFile = new JLabel("XSD Datei:");
		tfXsdFile = new JTextField(para.getDefaultXsdFile());
		lbResultFile = new JLabel("Ergebnis Datei:");
		tfResultFile = new JTextField();
		tfResultFile.setText(para.getResultFile());
		lbValidator = new JLabel("Validator");
		
		validatorMethods.addElement("JAVAX");
		validatorMethods.addElement("SAX");
		
		// Auswahlmoeglichkeiten fuer den Validator
		String[] validatorSelections = { "JAVAX", "SAX", "DOM" };
	
		tfValidatorCombo = new JComboBox(validatorSelections);
		// The configured value must equal an entry exactly, including case; for this non-editable
		// combo any other value leaves the first entry, JAVAX, selected.
		tfValidatorCombo.setSelectedItem(para.getValidator());
		// When validator editing is off, the user cannot change the preset validator.
		tfValidatorCombo.setEnabled(para.isValidatorEdit());

		lbCheckResult = new JLabel("Ergebnis:");
		tfCheckResult = new JTextArea();
		
		btnCheck = new JButton("check Mind3");
		btnCheck.setIcon(iconBtnCheck);
		btnOpenXml = new JButton("Suche XML");
		btnOpenXsd = new JButton("Suche XSD");
		
		lbIntroText.setBounds(10,10,700,25);
		
		lbXmlPath.setBounds(10,50,90,25);
		tfXmlPath.setBounds(110,50,200,25);
		
		lbXmlFile.setBounds(330,50,90,25);
		tfXmlFile.setBounds(430,50,200,25);
		
		btnOpenXml.setBounds(650,50,80,25);

		lbXsdPath.setBounds(10,90,90,25);
		tfXsdPath.setBounds(110,90,200,25);
		
		lbXsdFile.setBounds(330,90,90,25);
		tfXsdFile.setBounds(430,90,200,25);
	
		btnOpenXsd.setBounds(650,90,80,25);

		lbResultFile.setBounds(10,130,90,25);
		tfResultFile.setBounds(110,130,200,25);
		
		lbValidator.setBounds(330,130,90,25);
		tfValidatorCombo.setBounds(430,130,200,25);
		
		btnCheck.setBounds(300, 210, 160, 40);
		
		lbCheckResult.setBounds(10,300,90,25);
		tfCheckResult.setBounds(100,300,620,220);
		tfCheckResult.setEditable(true);
		// The scroll pane, not the text area, is added to the content pane, so the scroll pane's
		// bounds decide where the result text appears.
		tfCheckResultScroll = new JScrollPane(tfCheckResult, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		tfCheckResultScroll.setBounds(100,300,620,220);
		tfCheckResultScroll.setVisible(true);
		tfCheckResultScroll.setEnabled(true);
		
		getContentPane().add(lbIntroText);
		getContentPane().add(lbXmlPath);
		getContentPane().add(tfXmlPath);
		getContentPane().add(lbXmlFile);
		getContentPane().add(tfXmlFile);
		getContentPane().add(lbXsdPath);
		getContentPane().add(tfXsdPath);
		getContentPane().add(lbXsdFile);
		getContentPane().add(tfXsdFile);
		getContentPane().add(lbResultFile);
		getContentPane().add(tfResultFile);
		getContentPane().add(lbValidator);
		getContentPane().add(tfValidatorCombo);
		getContentPane().add(btnCheck);
		getContentPane().add(btnOpenXml);
		getContentPane().add(btnOpenXsd);
		getContentPane().add(lbCheckResult);
		getContentPane().add(tfCheckResultScroll);
		
		// The final window size comes from setBounds in MindCheckerMain, which is called after
		// construction.
		pack();
		
		btnCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				checkClicked();				
			}
			
		});
		
		btnOpenXml.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// On cancel chooseFile returns an empty file name and the start directory, so the
				// XML file field is cleared while the path stays.
				FileChooserResult result = chooseFile(tfXmlPath.getText());
				
				tfXmlPath.setText(result.getPath());
				tfXmlFile.setText(result.getFileName());
			}
		});
			
		btnOpenXsd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String path = "";
				
				// Wenn ein XSD Verzeichnis angegeben ist dort starten, ansonsten im XML Verzeichnis
				// anfangen.
				if(tfXsdPath.getText().isEmpty())
				{
					path = tfXmlPath.getText();
				}
				else
				{
					path = tfXsdPath.getText();
				}
				
				FileChooserResult result = chooseFile(path);
				
				// Cancelling here also clears the XSD file field, including a default file taken
				// from the properties.
				tfXsdPath.setText(result.getPath());
				tfXsdFile.setText(result.getFileName());
			}
		});
	}

	/**
	 * Opens a file dialog starting in dir. On approval it returns the chosen file's name and the
	 * dialog's current directory; on any other outcome it returns an empty file name and dir as
	 * the path.
	 */
	public FileChooserResult chooseFile(String dir)
	{
		JFileChooser fileChooser = new JFileChooser(dir);
		FileChooserResult result = new FileChooserResult();
		
		int choosedOption = fileChooser.showOpenDialog(null);
		
		if(choosedOption == JFileChooser.APPROVE_OPTION)
		{
			result.setFileName(fileChooser.getSelectedFile().getName());
			result.setPath(fileChooser.getCurrentDirectory().toString());
		}
		else
		{
			result.setFileName("");
			if(dir != null) result.setPath(dir);
		}
		
		return result;
	}
	
	/**
	 * Runs the check on the event dispatch thread, so the window stays unresponsive until
	 * MindChecker.check returns. Input problems, an exception or a result status each set the
	 * warning or error flags that choose the final report text.
	 */
	public void checkClicked()
	{
		FWResult fwResult = null;
		String messageString = "";
		String messageStringInfo = "";
		boolean error = false;
		boolean warning = false;
		Integer warnings = 0;
		Integer errors = 0;
		Integer infos = 0;
		
		tfCheckResult.setText("...");

		String xmlPath = tfXmlPath.getText();
		String xmlFile = tfXmlFile.getText();
		String xsdPath = tfXsdPath.getText();
		String xsdFile = tfXsdFile.getText();
		String validator = tfValidatorCombo.getSelectedItem().toString();
		String resultFile = tfResultFile.getText();

		if(xmlFile.isEmpty())
		{
			messageString += "\nXML Datei muss angegeben werden";
			error = true;
		}

		if(xsdFile.isEmpty())
		{
			messageString += "\nXSD Datei muss angegeben werden";
			error = true;
		}
		
		// An empty result file name is replaced by "result.xml", and the field is updated so the
		// user sees the name that is used.
		if(resultFile.isEmpty())
		{
			resultFile = "result.xml";
			tfResultFile.setText(resultFile);
		}

		if(validator.isEmpty())
		{
			messageString += "\nValidator muss angegeben werden";
			error = true;
		}
		
		if(!error)
		{
			try
			{
				// Removes a trailing ".xml" in any case before the call, e.g. "Ergebnis.XML"
				// becomes "Ergebnis".
				if(resultFile.toLowerCase().endsWith(".xml"))
				{
				  resultFile = resultFile.substring(0, resultFile.length() - 4);
				}

				// Wartecursor waehrend der Pruefung
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// The combo text is passed as is, in upper case ("JAVAX", "SAX" or "DOM").
				fwResult = MindChecker.check(xmlPath, xmlFile, xsdPath, xsdFile, validator, resultFile);
			}
			catch(Exception ex)
			{
				// After an exception fwResult stays null, so the report shows "0 Fehler und 0
				// Warnungen" with no message details; the stack trace goes only to the console.
				ex.printStackTrace();
				error = true;
			}
			finally
			{
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			// For WARNING, every non-Info message is appended and only warnings are counted.
			if(fwResult != null && fwResult.getStatus() == FWStatusType.WARNING)
			{
				warning = true;
				
				ArrayList<FWMessage> messageList = fwResult.getMessageList();
				for(FWMessage message: messageList)
				{
					if(message.getLogOutputType() != LogOutputType.Info)
					{
					  messageString += message.getMessage() + "\n";
					}

					if(message.getLogOutputType() == LogOutputType.Warning)
					{
						warnings++;
					}
				}
			}
			else if (fwResult != null && fwResult.getStatus() == FWStatusType.ERROR)
			{
				error = true;
				
				ArrayList<FWMessage> messageList = fwResult.getMessageList();
				for(FWMessage message: messageList)
				{
					if(message.getLogOutputType() != LogOutputType.Info)
					{
					  messageString += message.getMessage() + "\n";
					}

					if(message.getLogOutputType() == LogOutputType.Warning)
					{
						warnings++;
					}
        
					if(message.getLogOutputType() == LogOutputType.Error)
					{
						errors++;
					}
				}
			}
		}
		
		// The Info block collects every Info message whatever the status, wrapped in start and end
		// markers, and is dropped entirely when there is none.
		messageStringInfo = "Info #Start#\n\n";
		if(fwResult != null)
		{
			for(FWMessage message: fwResult.getMessageList())
			{
				if(message.getLogOutputType() == LogOutputType.Info)
				{
				  infos++;
				  messageStringInfo += message.getMessage() + "\n";
				}
			}
		}
		messageStringInfo += "\nInfo #Ende#\n\n";
		if(infos == 0)	messageStringInfo = "";

		// The two flags never end up set together, since warning is only set when no earlier error
		// occurred and the call returned. Example: an empty XML file field sets error without a
		// call, giving "Fehler!" with 0 errors and 0 warnings, followed by "XML Datei muss
		// angegeben werden".
		if(warning)
		{
			messageString = "Warnung!\nDie XML Datei ist korrekt aber es sind " + warnings.toString() + " Warnung(en) aufgetreten:\n" +
					messageString;
		}
		else if(error)
		{
			messageString = "Fehler!\nDie XML Datei ist ungültig und kann nicht verarbeitet werden! \nInsgesamt sind " + errors.toString() + 
					" Fehler und " + warnings.toString() + " Warnungen aufgetreten:\n" + messageString;
		}
		else
		{
			messageString += "ok - Keine Fehler/Warnungen";
		}
		tfCheckResult.setText(messageStringInfo + messageString);
	}
}
