/*
 * Multiple-choice Reponse subtype that keeps its option texts and renders them as HTML lines.
 */
package sample.data.jpa.metier;

import jakarta.persistence.Entity;
import jakarta.persistence.PrimaryKeyJoinColumn;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Entity
@PrimaryKeyJoinColumn(name="Choix_Id")
public class Choix extends Reponse{

    @Getter @Setter List<String> choix = new ArrayList<String>();

    @Override
    public String valHTML(){
        // Each choice is followed by <br/>: choices "A" and "B" give "A<br/>B<br/>", and an empty
        // list gives an empty string.
        String res = "";
        for(String val : choix){
            res += val + "<br/>";
        }
        return res;
    }
}
